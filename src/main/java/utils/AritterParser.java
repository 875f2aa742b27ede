/*
 * Reads the tagger output file line by line and uses the tag found in each line to fill the
 * current ATweet. An ID line sets its ID, and an entity line adds an entity. A tweet line sets the
 * text and closes the tweet, so ID and entity lines belong to the next tweet line after them.
 */
package utils;

import domain.ATweet;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pack.RunningParams;

public class AritterParser {
	public static final String TWEET_TAG = "[#TWEET#]";
	public static final String ENTITY_TAG = "[#ETS#]";
	public static final String ID_TAG = "[#ID#]";
	
	private static final String TWEET_TAG_RE = "\\[#TWEET#\\]";
	private static final String ENTITY_TAG_RE = "\\[#ETS#\\]";
	private static final String ID_TAG_RE = "\\[#ID#\\]";
	private static final Pattern TAGS_REGEX = Pattern.compile(TWEET_TAG_RE+"|"+ENTITY_TAG_RE+"|"+ID_TAG_RE);
	public Matcher matcher;
	
	public ArrayList<ATweet> parse()throws Exception{
		@SuppressWarnings("resource")
		BufferedReader br = new BufferedReader(new FileReader(new File(ConfigurationParser.aritterFileName)));
		
		
        String line = "";
        ArrayList<ATweet> taggedTweets = new ArrayList<ATweet>();
        ATweet actTweet = new ATweet();
        
        
        while ((line = br.readLine()) != null) {
        	matcher = TAGS_REGEX.matcher(line);
        	// Lines with no tag are skipped; the switch matches because group(0) is the literal
        	// tag text, equal to the unescaped constants.
        	if (matcher.find())
	    		switch (matcher.group(0)) { 
	    			case ID_TAG: actTweet.tweetID = line.substring(ID_TAG.length()+1);
	    					 break;      
	    			case ENTITY_TAG : 	  
	    					// Assumes the tag starts the line. The tab after it is kept, so for
	    					// "[#ETS#]\tA\tB\t0.5" vals is "", A, B, 0.5; lines with fewer than
	    					// four parts add nothing.
	    					String el = line.substring(ENTITY_TAG.length());
	    					
	    					String[] vals = el.split("\t");
	    					if(vals.length >= 4){
	    						actTweet.addEntity(Utils.toUtf8(vals[1]),"", vals[2], Double.parseDouble(vals[3]), false);
	    					}
	    					break;
	    			case TWEET_TAG: actTweet.tweetText = line.substring(TWEET_TAG.length()+1);
	    					addTweet(taggedTweets, actTweet);
	    					actTweet = new ATweet();
	    					
	    					break;
	    		}
        }
        
        // Flushes a tweet still pending at end of file; addTweet keeps a tweet only when its text
        // is non-empty.
        addTweet(taggedTweets, actTweet);
        
        br.close();
        
        return taggedTweets;
	}
	
	private void addTweet(ArrayList<ATweet> tagged, ATweet actTweet){  
		  if (!actTweet.tweetText.equals("")){	
			  if (RunningParams.manageNumber) actTweet.findNumbersEntity();
			  tagged.add(actTweet);
		  }
	}
	
	public boolean isTweetLine(String line){
    	// True only when the line starts with the tweet tag followed by a tab; the length check
    	// keeps the substring in range.
    	if (line.length() > TWEET_TAG.length())
    		return line.substring(0, TWEET_TAG.length()+1).equals(TWEET_TAG+"\t");
    	else return false;
    }
	
}
