/*
 * Holds one candidate page read from a Lucene document and computes the combined score used to
 * sort pages. It maps the space-separated Mbt types onto the type names of RunningParams maps,
 * scoring each with getPkbScore. getMicropostType and getRitterType reduce those mapped types to
 * one agreed type or a default.
 */
package domain;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.lucene.document.Document;

import pack.RunningParams;

public class DbPediaPage implements Comparable {
	
	public String uri;
	public String label;
	public String mbt;
	public String extAbs;
	public String redirect;
	public String categories;
	public double pageRank;
	public double luceneScore;
	public double cosineSimilarityScore;
	
	public DbPediaPage(Document doc, double score)
	{
		uri = checkVal(doc,"URI");
		label = checkVal(doc,"Label");
		mbt = checkVal(doc,"Mbt");
		extAbs = checkVal(doc,"Abstract");
		redirect = checkVal(doc,"REDIRECT");
		categories = checkVal(doc,"CATEGORIES");
		// Prefixing "0" turns a missing rank into 0.0 and leaves a value such as "0.35" as 0.35.
		pageRank = Double.parseDouble("0"+checkVal(doc,"Rank"));
		cosineSimilarityScore = 0;
		luceneScore = score;
	}
	
	public DbPediaPage(String uri)
	{
		this.uri = uri;
	}
	
	public String toString()
	{
		String s= "URI : "+uri;
		if(!label.equals(""))
			s+="\n"+"Label: "+label;
		if(!mbt.equals(""))
			s+="\n"+"Mbt: "+mbt;
		if(!extAbs.equals(""))
			s+="\n"+"Abstract: "+extAbs;
		if(!redirect.equals(""))
			s+="\n"+"Redirect: "+redirect;
		if(!categories.equals(""))
			s+="\n"+"Categories: "+categories;
		if(pageRank != 0)
			s+="\n"+"Page rank: "+pageRank;
		s+="\n"+"Lucene score: "+luceneScore;
		s+="\n"+"Cosine similarity score: "+cosineSimilarityScore;
		s+="\n"+"Pkb score: "+getPkbScore();
		
		return s;
	}
	
	/**
	 * A null document, a missing field and an empty value all read as the empty string, so callers
	 * compare with "" instead of null.
	 */
	private String checkVal(Document doc,String fieldName)
	{
		if(doc == null) return "";
		if(doc.get(fieldName) == null) return "";
		if(doc.get(fieldName).equals("")) return "";
		else return doc.get(fieldName);
	}
	
	/*
	 * ritorna l'elenco delle stringhe corrispondenti ai tipi di dbPedia
	 * i tipi sono separati solamente da spazi
	 */
	public String[] getDbPediaTypes()
	{	
		ArrayList<String> ty = new ArrayList<String>();
		
		// Empty tokens from repeated spaces are dropped.
		String[] appoggio = mbt.split(" ");

		for(int i=0; i<appoggio.length; i++){
			if(!appoggio[i].trim().equals(""))
			ty.add(appoggio[i]);
		}
		
		String[] ret=new String[ty.size()];
		ret=ty.toArray(ret);
		return ret;
		
	}
	
	
	public ATypeScore[] getAritterTypes(boolean withDefault)
	{
		ATypeScore[] toRet= getMappedType(RunningParams.aritterDbpediaType);
		
		if(withDefault)
		{
			if(toRet.length==0)
			{
				toRet = new ATypeScore[1];
				toRet[0] = new ATypeScore("Other",0.01);				
			}
		}
		
		return toRet;
	}
	
	/**
	 * Adds one entry for each pair of page type and map key whose list holds that type, compared
	 * trimmed and ignoring case. Each entry is scored with this page's pkb score, so two page
	 * types mapped to the same key give two entries.
	 */
	private ATypeScore[] getMappedType(HashMap<String, ArrayList<String>> types)
	{
		String[] dbPediaTypes = getDbPediaTypes();
		ArrayList<ATypeScore> appoggio = new ArrayList<ATypeScore>();

		for(String dbPediaType : dbPediaTypes)
		{
			for(String aType: types.keySet())
			{
				boolean found = false;
				ArrayList<String> allTypes = types.get(aType);
				for(int j=0; j<allTypes.size() && !found; j++)
				{
					if(allTypes.get(j).trim().equalsIgnoreCase(dbPediaType))
					{
						found = true;
						appoggio.add(new ATypeScore(aType, this.getPkbScore(), false));
					}
				}
			}		
		}
		
		ATypeScore[] toRet = new ATypeScore[appoggio.size()];
		toRet=appoggio.toArray(toRet);
		return toRet;
	}
	
	/**
	 * Returns the one non-"Thing" type when all non-"Thing" entries agree; otherwise returns a new
	 * "Thing" scored 1. E.g. Person, Thing, Person gives Person, while Person and Place give
	 * Thing.
	 */
	public ATypeScore getMicropostType()
	{
		ATypeScore []allTypes = getMicropostTypes(true);
		boolean different = false;
		ATypeScore correntType = new ATypeScore("", 0);
		for(int i=0;i<allTypes.length && !different; i++)
		{
			if(!allTypes[i].aType.equalsIgnoreCase("Thing"))
			{
				if(!correntType.aType.equals(""))
					different = !correntType.aType.equals(allTypes[i].aType);
				else
					correntType = allTypes[i];
			}
		}
		
		if(different  || correntType.aType.equals(""))
		{
			correntType = new ATypeScore("Thing", 1);
		}
		
		return correntType;
	}
	
	/**
	 * Same reduction as getMicropostType, over the aritter map, with "Other" as the ignored and
	 * default type.
	 */
	public ATypeScore getRitterType()
	{
		ATypeScore []allTypes = getAritterTypes(true);
		boolean different = false;
		ATypeScore correntType = new ATypeScore("", 0);
		for(int i=0;i<allTypes.length && !different; i++)
		{
			if(!allTypes[i].aType.equalsIgnoreCase("Other"))
			{
				if(!correntType.aType.equals(""))
					different = !correntType.aType.equals(allTypes[i].aType);
				else
					correntType = allTypes[i];
			}
		}
		
		if(different  || correntType.aType.equals(""))
		{
			correntType = new ATypeScore("Other", 1);
		}
		
		return correntType;
	}
	
	public ATypeScore[] getMicropostTypes(boolean withDefault)
	{
		ATypeScore[] toRet = getMappedType(RunningParams.micropostDbpediaType);
		
		if(withDefault)
		{
			if(toRet.length==0)
			{
				toRet = new ATypeScore[1];
				toRet[0] = new ATypeScore("Thing",0);		
			}
		}
		
		return toRet;
	}
	
	/**
	 * Sorts by descending pkb score, recomputed from the current global weights on every
	 * comparison.
	 */
	public int compareTo(Object other) {
		DbPediaPage page = (DbPediaPage)other;
		Double p1 = page.getPkbScore();
		Double p2 = this.getPkbScore();
		return p1.compareTo(p2);
	}
	
	/**
	 * Example: alfaLuceneScore 0.7 and rankWeight 0.6, with Lucene 0.8, cosine 0.5 and rank 0.1,
	 * give 0.56 + 0.15 + 0.06 = 0.77.
	 */
	public double getPkbScore()
	{
		return luceneScore*RunningParams.alfaLuceneScore + 
			   cosineSimilarityScore*(1-RunningParams.alfaLuceneScore) +
			   pageRank*(RunningParams.rankWeight);
	}
	
}
