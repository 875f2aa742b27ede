/*
 * Holds one recognised mention with its candidate type scores, and derives the string sent to
 * candidate search and the entity's most likely type.
 */
package domain;

import java.util.ArrayList;

import pack.RunningParams;

public class AEntity 
{
	
	private String entity;
	private String hiddenText = "";
	public boolean isNumber = false;
	public ArrayList<ATypeScore> typeScores;
	
	public AEntity(String ent,String hiddenT,String type, double score, boolean isNum)
	{
		typeScores = new ArrayList<ATypeScore>();
		
		entity = ent;
		hiddenText = hiddenT;
		typeScores.add(new ATypeScore(type, score));
		isNumber = isNum;
	}
	
	public String getEntityMention()
	{
		return entity;
	}
	
	public String getEntityToSearch()
	{
		String toRet = entity;
		if(RunningParams.preprocessedRecognizedEntity)
			toRet = preprocessEntity();
		
		return toRet;
	}
	
	private String preprocessEntity()
	{
		// Inserts a space before each uppercase letter that follows a lowercase one, e.g.
		// "NewYorkCity" becomes "New York City", while "USA" is left unchanged.
		return entity.replaceAll("(?<=[a-z])([A-Z])", " $1");
	}
	
	
	public void addTypeScore(String type, double score)
	{
		// Types added after construction are flagged fromAritter, unlike the first type.
		typeScores.add(new ATypeScore(type,score, true));
	}
	
	public void normalizeTypeScore()
	{
		double sumScore = 0;
		for(int i=0; i<typeScores.size(); i++)
		{
			sumScore+=typeScores.get(i).aScore;
		}
		
		for(int i=0; i<typeScores.size(); i++)
		{
			// Example: scores 0.6 and 0.2 become 0.75 and 0.25.
			typeScores.get(i).aScore = typeScores.get(i).aScore/sumScore;
		}
	}
	
	public ATypeScore getTopType()
	{
		double maxScore = -1;
		ATypeScore toRet = new ATypeScore("", 0);
		
		for(int i=0; i<typeScores.size(); i++)
		{
			// The strict comparison keeps the first of equal scores. An empty list yields a new
			// type with an empty name.
			if(typeScores.get(i).aScore > maxScore)
			{
				toRet = typeScores.get(i);
				maxScore = toRet.aScore;
			}
		}
		
		return toRet;
	}
	
	public String toString()
	{
		String s = "Entity : {"+entity+" ";
		for(int i=0; i<typeScores.size(); i++)
		{
			s+=typeScores.get(i).toString()+";";
		}
		
		s+="}";
		return s;
			
	}
}
