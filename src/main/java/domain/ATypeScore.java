/*
 * Pairs a type name with a score, orders by descending score, and can turn the score into a log
 * score combined with page scores gathered for the same type.
 */
package domain;

import utils.ConfigurationParser;

/*
 * rappresenta il tipo di una determinata entità
 */

public class ATypeScore implements Comparable {
	
	public String aType;
	public double aScore;
	public boolean fromAritter;
	private double toAddScore = 0;
	
	public ATypeScore(String type, double score)
	{
		if(type.equalsIgnoreCase("NONE"))
			type = "other";
			
		this.aType = type;
		this.aScore = score;
		this.fromAritter = false;
	}
	
	public ATypeScore(String type, double score, boolean fromAritter)
	{
		if(type.equalsIgnoreCase("NONE"))
			type = "other";
		
		this.aType = type;
		this.aScore = score;
		this.fromAritter = fromAritter;
	}

	@Override
	public int compareTo(Object other) {
		// The arguments are swapped so that Collections.sort puts the highest score first.
		ATypeScore ts = (ATypeScore)other;
		Double p1 = ts.aScore;
		Double p2 = this.aScore;
		return p1.compareTo(p2);
	}
	
	public void addPkbScore(double score)
	{
		toAddScore+=score;
	}
	
	/**
	 * Example: score 0.5 with 0.4 accumulated becomes ln(0.2), about -1.61. With nothing
	 * accumulated, ConfigurationParser.epsilonType replaces the sum. Each call applies the
	 * logarithm again.
	 */
	public void loadRiclassificationScore()
	{
		if(toAddScore==0)
		{
			aScore = Math.log(aScore*ConfigurationParser.epsilonType);
			return;
		}
		
		this.aScore = Math.log(aScore*toAddScore);
	}
	
	public String toString()
	{
		return "Type : "+aType+" score : "+aScore;
	}
	
}
