/*
 * Represents a tweet with its id, text and recognised entities, merges repeated mentions and adds
 * numeric tokens as extra entities.
 */
package domain;

import java.util.ArrayList;

public class ATweet 
{
	public String tweetText;
	public ArrayList<AEntity> entities;
	public String tweetID;
	
	public ATweet()
	{
		tweetText = "";
		entities = new ArrayList<AEntity>();
		tweetID = "";
	}
	
	public TaggedTweet toTaggedTweet()
	{
		TaggedTweet toRet = new TaggedTweet(tweetText);
		ArrayList<DbPediaPage> emptyPages = new ArrayList<DbPediaPage>();
		
		for(AEntity entity : this.entities)
		{
			String actType = entity.getTopType().aType;
			String actEntity = entity.getEntityMention();
			// The same empty list instance is shared by every entity of the result.
			toRet.addEntityPages(actEntity, emptyPages,actType);
		}
		
		return toRet;
	}
	
	public String getTopTypes()
	{
		String t="";
		for(AEntity entity : entities)
		{
			t+=entity.getTopType().aType+" ";
		}
		
		// Joined with single spaces, e.g. "person location"; Tagger appends this to the tweet text
		// for cosine similarity.
		return t.trim();
	}
	
	public void normalizeTypeScore()
	{
		for(AEntity entity : entities)
		{
			entity.normalizeTypeScore();
		}
	}
	
	public void addEntity(AEntity entity)
	{
		entities.add(entity);
	}
	
	/**
	 * Mentions are matched ignoring case. A repeat only adds its type and score to the existing
	 * entity, which keeps its first hidden text and number flag.
	 */
	public void addEntity(String entity, String hT, String type, double score, boolean isNumber)
	{
		boolean found = false;
		for(int i=0; i<this.entities.size() && !found; i++)
		{
			if(entities.get(i).getEntityMention().equalsIgnoreCase(entity))
			{
				found = true;
				entities.get(i).addTypeScore(type, score);
			}
		}
		
		if(!found)
		{
			entities.add(new AEntity(entity,hT, type, score,isNumber));	
		}
	}
	
	public void findNumbersEntity()
	{
		// Splits on single spaces and strips at most one non-digit character from each end of a
		// token; e.g. "(2014)" gives 2014. Tokens still not parsable as int, including values too
		// large for int, are skipped.
		String []tokens = tweetText.split(" ");
		for(String token : tokens)
		{
			String actToken = tokenizeNumberToken(token.trim());
			
			if(!actToken.equals(""))
			{
				boolean foundNumber = true;
				int number = 0;
				try{
					number = Integer.parseInt(actToken);

				}catch(NumberFormatException e)
				{
					foundNumber = false;
				}
				
				if(foundNumber)
				{
					String hiddenText = " (number)"; 
					// Values from 1501 to 2099 get no hidden text; all others get " (number)".
					if(number>1500 && number<2100)
						hiddenText = "";
					
					addEntity(actToken, hiddenText, "Other", 1.0, true);
				}
			}
		}
	}
	
	private String tokenizeNumberToken(String token)
	{
		if(token.length()==0) return "";
		
		String toRet = token;
		try{
			Integer.parseInt(token.charAt(0)+"");
		}catch(Exception e){toRet = token.substring(1);}
		
		if(toRet.length()==0) return "";
		
		try{
			Integer.parseInt(toRet.charAt(toRet.length()-1)+"");
		}catch(Exception e){toRet = toRet.substring(0,toRet.length()-1);}
		
		return toRet;
	}
	
	public String toString()
	{
		String s = "Tweet : {"+tweetText+"} ";
		s+="\n";
		for(AEntity entity : entities)
		{
			s+=entity.toString()+";";
		}
		
		return s;			
	}
}
