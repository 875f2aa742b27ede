/*
 * Links the recognised entities of a batch of tweets to DBpedia pages and writes one tab-separated
 * line for each mention it can find in the tweet text. main stores the command-line arguments,
 * sets the rank weight, initialises RunningParams, then passes the tweets parsed by Utils to
 * tagChallengeOut. That method tags each tweet through Tagger, locates each resolved entity string
 * with getEntityIndex, and writes the best page, its score and a type. Mentions that cannot be
 * located are reported on standard error and left out of the output.
 */
import core.Tagger;

import domain.ATweet;
import domain.EntityPages;
import domain.TaggedTweet;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

import pack.RunningParams;

import utils.ConfigurationParser;
import utils.Utils;

public class Linking {

	private static String challengeTsvFile;
	private static String outputFile;

	public static void main(String[] args) throws Exception {

		readParameter(args);
		// Every page score computed later adds pageRank times this weight.
		RunningParams.rankWeight = 0.6;
		
		RunningParams.initSys();

		tagChallengeOut(Utils.parseAritterText(), outputFile);
	}

	/**
	 * Expects three arguments: the aritter input file, the index path and the output path. A
	 * missing input only prints a warning and execution goes on, while fewer than three arguments
	 * throws ArrayIndexOutOfBoundsException.
	 */
	private static void readParameter(String[] args) {
		ConfigurationParser.aritterFileName = args[0];
		File aritterFile = new File(ConfigurationParser.aritterFileName);
		if (!aritterFile.exists() || aritterFile.isDirectory())
			System.err.println("Input File " + ConfigurationParser.aritterFileName + " NOT FOUND");
		ConfigurationParser.indexPath = args[1];
		File indexFile = new File(ConfigurationParser.indexPath);
		if (!indexFile.exists())
			System.err.println("Input File " + ConfigurationParser.indexPath + " NOT FOUND");

		outputFile = args[2];
	}

	/**
	 * Each written line has six tab-separated fields: tweet id, start offset, exclusive end
	 * offset, page URI, score and type, e.g. "42 8 15 uri 0.77 person" with tabs.
	 */
	public static void tagChallengeOut(ArrayList<ATweet> rTweets, String fileOutName) throws Exception {

		String toWrite = "";
		BufferedWriter bw = new BufferedWriter(new FileWriter(new File(fileOutName)));

		String link;

		NumberFormat formatter = new DecimalFormat("#0.00");

		for (ATweet rTweet : rTweets) {
			String tweetId = rTweet.tweetID;
			String originalTweetText = rTweet.tweetText;
			TaggedTweet taggedTweet = Tagger.tagATweet(rTweet);
			for (EntityPages ep : taggedTweet.entityPages) {
				int[] indexes = getEntityIndex(ep.getEntityString(), originalTweetText);
				if (indexes != null) {
					toWrite = indexes[0] + "\t";
					toWrite = toWrite + indexes[1] + "\t";
					// A mention with no candidate pages is still written, with link NIL1 and score
					// 1.
					link = "NIL1";
					String score = "1";
					if (ep.pages.size() > 0) {
						link = ep.pages.get(0).uri;
						score = formatter.format(ep.pages.get(0).getPkbScore());
					}
					toWrite = toWrite + link + "\t";
					// DecimalFormat follows the default locale, so a comma decimal separator is
					// turned back into a point; 0.7712 is written as 0.77.
					toWrite = toWrite + score.replace(',', '.') + "\t";
					// Passing false lets RunningParams.typeFromPage decide whether the type comes
					// from the top page or from the reclassified scores.
					toWrite = toWrite + ep.getMaxTypeScore(false).aType;
					if (!toWrite.equals("")) {
						toWrite = tweetId + "\t" + toWrite;
						bw.write(toWrite);
						bw.newLine();
						// Flushing after each line keeps the lines already written if a later
						// tweet throws.
						bw.flush();
					}
				}
			}
		}
		bw.close();
	}

	private static int[] getEntityIndex(String entity, String tweet) {

		String toSearch = entity.replace("#", "");
		toSearch = toSearch.replace("@", "");
		toSearch = toSearch.trim().replaceAll(" ", "");
		toSearch = toSearch.trim().replaceAll("\0x96", "\u2013");
		// With reduceEntity on, matching ignores case.
		if (RunningParams.reduceEntity) {
			toSearch = toSearch.toLowerCase();
			tweet = tweet.toLowerCase();
		}
		int startIndex = 0;
		int endIndex = 0;
		boolean found = false;
		int j = 0;
		for (int i = 0; i < tweet.length() && !found; i++) {
			if (tweet.charAt(i) == '#' || tweet.charAt(i) == '@' || tweet.charAt(i) == ' ')
				continue;

			if (tweet.charAt(i) == toSearch.charAt(j)) {
				if (j == 0) {
					startIndex = i;
				}
				j++;
			} else {
				// partial match failed: resume scanning right after its start
				if (j > 0)
					i = startIndex;
				j = 0;
			}

			// endIndex is one past the last matched character, so substring(startIndex, endIndex)
			// covers the whole mention.
			if (j == toSearch.length()) {
				endIndex = i + 1;
				found = true;
			}
		}
		if (!found) {
			System.err.println(toSearch + " Entity |" + entity + "| non trovata in tweet -- " + tweet + " --");
			return null;
		} else
			return new int[] { startIndex, endIndex };
	}
}
