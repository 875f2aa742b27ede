/*
 * Static helpers that print and join arrays, tag tweets read from the tagger output, turn a
 * ground-truth file into ATweet lists and repair mis-decoded text.
 */
package utils;

import core.Tagger;

import domain.ATweet;
import domain.TaggedTweet;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class Utils {
	public static void print(String[] s){
		for(int i = 0; i < s.length; i++){
			System.out.println(s[i]);
		}
	}

	public static void print(ArrayList<Object> objects){
		for(int i = 0; i < objects.size(); i++){
			System.out.println(objects.get(i).toString());
		}
	}
	
	public static <T> void print(T[] objects){
		for(int i = 0; i < objects.length; i++){
			System.out.print(objects[i].toString()+" ");
		}
	}
	
	/**
	 * Each element is followed by a space, so {a, b} gives "a b ".
	 */
	public static <T> String toStringArr(T[] objects){
		String s = "";
		for(int i = 0; i < objects.length; i++){
			s += (objects[i].toString()+" ");
		}
		return s;
	}
	
	public static ArrayList<TaggedTweet> tagTweetFromAritterOut(ArrayList<ATweet> tweets)throws Exception{
		ArrayList<TaggedTweet>  taggedTweets = new ArrayList<TaggedTweet>();
		for(int i = 0; i < tweets.size(); i++){
			taggedTweets.add(Tagger.tagATweet(tweets.get(i)));
		}
		return taggedTweets;
	}
	
	public static ArrayList<TaggedTweet> tagTweetFromAritterOut()throws Exception{
		// Reads the file named by aritterFileName; after a read error the list is empty and
		// nothing is tagged.
		ArrayList<ATweet> tweets = parseAritterText();
		ArrayList<TaggedTweet>  taggedTweets = new ArrayList<TaggedTweet>();
		for(int i = 0; i < tweets.size(); i++){
			taggedTweets.add(Tagger.tagATweet(tweets.get(i)));
		}
		return taggedTweets;
	}

	public static ArrayList<ATweet> entityFromGs(String gtPath)throws Exception{
		// The path stays set globally after this call, so later ground-truth parses read it too.
		ConfigurationParser.groundTruthFileName = gtPath;
		GroundTruthParser p = new GroundTruthParser();
		ArrayList<TaggedTweet> t = p.parse();
		ArrayList<ATweet> toRet = new ArrayList<ATweet>();
		for (int i = 0; i < t.size(); i++){
			TaggedTweet actTweet = t.get(i);
			// toATweet leaves out entities whose first URI is NIL.
			toRet.add(actTweet.toATweet());
		}
		return toRet;
	}
	
	public static ArrayList<ATweet> parseAritterText(){
		AritterParser aritterParser = new AritterParser();
		ArrayList<ATweet> tweets = new ArrayList<ATweet>();
        try {
			tweets = aritterParser.parse();
			return tweets;
		} catch (Exception e) {
			// tweets is assigned only on success, so the caller gets an empty list.
			System.out.println("Errore in parsing risultati di aritter "+e.getMessage());
			e.printStackTrace();
			return tweets;
		}
	}
	
	// Re-decodes a string whose UTF-8 bytes were read as ISO-8859-1.
	public static String toUtf8(String s){
		String out = null;
		try {
			// E.g. "Ã©" gives "é". ISO-8859-1 and UTF-8 are charsets every Java platform must
			// support, so the null branch is not reached in practice.
			out = new String(s.getBytes("ISO-8859-1"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return null;
		}
		return out;
	}
}
