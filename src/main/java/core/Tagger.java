/*
 * Resolves every recognised entity of a tweet to ranked candidate pages and a type. For each
 * entity it fetches Lucene candidates and adds cosine similarity between the tweet text plus top
 * types and each page abstract. It then sorts the pages by combined score, picks the most probable
 * type and may replace the entity string with the top page label.
 */
package core;

import domain.AEntity;
import domain.ATweet;
import domain.DbPediaPage;
import domain.TaggedTweet;

import java.util.ArrayList;

import pack.RunningParams;

public class Tagger {
	
	public static TaggedTweet tagATweet(ATweet tweet) throws Exception
	{  
		// Each entity's type scores must sum to 1 before loadMostProbableType combines them with
		// page scores.
		tweet.normalizeTypeScore();
		TaggedTweet actTagged = new TaggedTweet(tweet.tweetText);
		ArrayList<AEntity> entities = tweet.entities;
		for(AEntity entity : entities)
		{
			CandidateSelector sel = new CandidateSelector(entity.getEntityToSearch());
			ArrayList<DbPediaPage> pages  = sel.extractCandidates();
			// For numeric entities the global weights are changed so that getPkbScore reduces to
			// the Lucene score during this entity's sorting. RunningParams.restoreWeight is called
			// again at the end of the iteration.
			if(RunningParams.manageNumber && entity.isNumber)
			{
				RunningParams.alfaLuceneScore=1;
				RunningParams.rankWeight = 0;
			}
			
			loadCosineSimilarityScore(pages, tweet.tweetText, tweet.getTopTypes());
			actTagged.addEntityPages(entity.getEntityMention(), pages, true, entity.getEntityToSearch());
			actTagged.getEntityPage(entity.getEntityMention()).sortPageForScore();
			actTagged.getEntityPage(entity.getEntityMention()).loadMostProbableType(entity.typeScores);
			if(RunningParams.reduceEntity)
				actTagged.getEntityPage(entity.getEntityMention()).adaptEntityToLabel();
			
			if(RunningParams.manageNumber && entity.isNumber)
				RunningParams.restoreWeight();
		}
		
		return actTagged;
	}
	
	private static void loadCosineSimilarityScore(ArrayList<DbPediaPage> pages, String tweetText, String topType) throws Exception
	{
		String text = tweetText+" "+topType;
		for(int i=0; i<pages.size() && i<RunningParams.cosineSimilarityDoc; i++)
		{
			// Only the first cosineSimilarityDoc pages, still in Lucene order, are scored; pages
			// with an empty abstract keep a cosine score of 0.
			if(!pages.get(i).extAbs.equals(""))
				pages.get(i).cosineSimilarityScore =CosineDocumentSimilarity.getCosineSimilarity(text,pages.get(i).extAbs);
		}
		
	}

}
