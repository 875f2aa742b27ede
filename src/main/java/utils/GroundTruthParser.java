package utils;

import domain.DbPediaPage;
import domain.TaggedTweet;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;

public class GroundTruthParser {
	
	public ArrayList<TaggedTweet> parse()throws Exception{
		BufferedReader br = new BufferedReader(new FileReader(new File(ConfigurationParser.groundTruthFileName)));
		
		
        String line;
        ArrayList<TaggedTweet> taggedTweets = new ArrayList<TaggedTweet>();
        
        
        while ((line = br.readLine()) != null) {
        	String[] values = getCsvCells(line);
        	// Rows with a blank first cell are skipped. All double quotes are removed from the
        	// tweet text.
        	if(!values[0].trim().equals("")){
        		TaggedTweet actTweet = new TaggedTweet(
    											values[0].replaceAll("\"",""));
        		
        		// The cells after the text come in triples of entity, type and URI, and reading
        		// stops at the first blank entity cell. E.g. "t;e1;T1;u1" gives one triple. A last
        		// triple without its URI cell gets an empty URI.
        		for (int i=1; i<values.length-1 && !values[i].trim().equals(""); i+=3){
        			String entity = values[i].trim();
        			String type = values[i+1].trim();
        			String dbPediaUri = i+2 < values.length ? values[i+2].trim() : "";
        			
        			ArrayList<DbPediaPage> singlePage = new ArrayList<DbPediaPage>();
        			
        			DbPediaPage actPage = new DbPediaPage(dbPediaUri);
        			
        			singlePage.add(actPage);
        			
        			actTweet.addEntityPages(entity,singlePage,type);
        		}
        		
        		taggedTweets.add(actTweet);
        	}
        }
        
        br.close();
        
        return taggedTweets;
	}
	
	// Splits a line on ';', ignoring separators inside double quotes.
	private static String[] getCsvCells(String line) {
		ArrayList<String> vals = new ArrayList<String>();
		int subStart = 0;
		boolean foundQuote = false;
		for (int i = 0; i < line.length(); i++) {
			// Quote characters stay in the cells. E.g. "\"a;b\";c;" gives "\"a;b\"" and "c".
			if (line.charAt(i) == '"') {
				foundQuote = !foundQuote;
			}
			if (foundQuote) continue;
			if (line.charAt(i) == ';') {
				vals.add(line.substring(subStart, i));
				subStart = i + 1;
			}
		}
		// A trailing ';' adds no empty last cell. An empty line still yields one empty cell, so
		// values[0] always exists.
		if (line.isEmpty() || line.charAt(line.length() - 1) != ';') {
			vals.add(line.substring(subStart));
		}
		String[] toRet = new String[vals.size()];
		return vals.toArray(toRet);
	}
	

}
