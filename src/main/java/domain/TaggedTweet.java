/*
 * Holds a tweet's text with one EntityPages per entity, either scored candidate lists or single
 * ground-truth pages with a fixed type, and converts them to an ATweet.
 */
package domain;

import java.util.ArrayList;

public class TaggedTweet {
	public String tweet;
	public ArrayList<EntityPages> entityPages;
	
	public TaggedTweet(String t){
		this.tweet = t;
		this.entityPages = new ArrayList<EntityPages>();
	}
	
	public void addEntityPages(String entity, ArrayList<DbPediaPage> pages, boolean normalizeScore, String entityToSearch){
		EntityPages toAdd = new EntityPages(entity, pages,entityToSearch);
		// When asked for, normalizing happens before the label distance score is loaded.
		if (normalizeScore) toAdd.normalizeScore();
		toAdd.loadLabelDistanceScore();		
		this.entityPages.add(toAdd);
	}
	
	public void addEntityPages(String entity, ArrayList<DbPediaPage> pages, String type){
		// Ground-truth entries get their type with a score of 1.0 and skip label-distance scoring.
		EntityPages toAdd = new EntityPages(entity, pages,new ATypeScore(type,1.0));
		this.entityPages.add(toAdd);
	}
	
	public EntityPages getEntityPage(String toFind){
		EntityPages toRet = null;
		// Returns the first entity that matches case-insensitively, or null when none does.
		for(int i = 0 ; i < this.entityPages.size() && toRet == null ; i++){
			if(this.entityPages.get(i).getEntityString().equalsIgnoreCase(toFind)){
				toRet = this.entityPages.get(i);
			}
		}
		return toRet;
	}

	@Override
	public String toString(){
		String s = this.tweet+"\n";
		for (EntityPages entityPage : this.entityPages)
			s += entityPage.toString()+"\n";
		return s;
	}
	
	public ATweet toATweet(){
		ATweet toRet = new ATweet();
		toRet.tweetText = this.tweet;
		// Each entry needs at least one page; an entity whose first page URI is NIL, in any case,
		// is left out.
		for (EntityPages entityPage : this.entityPages)
			if (!entityPage.pages.get(0).uri.equalsIgnoreCase("NIL"))
				toRet.addEntity(entityPage.toAEntity());
		return toRet;
	}
	
}
