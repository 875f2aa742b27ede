/*
 * Keeps run-wide settings in static fields that ConfigurationParser writes while parsing and the
 * rest of the program reads. initSys must run first. It parses the configuration, copies the
 * weights and index path, and loads the type mapping, plus the micropost mapping when that flag is
 * on. It then opens the shared Lucene searcher.
 */
package pack;

import domain.MbtCache;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.lucene.index.DirectoryReader;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.store.Directory;
import org.apache.lucene.store.SimpleFSDirectory;

import utils.ConfigurationParser;

public class RunningParams {
	
	public static String candidateSimilarity = "Standard";
	/**
	 * Replaced by the split candidate_selection_field value; CandidateSelector sends one query
	 * clause per entry.
	 */
	public static String[] candidateFields = {"Label"};
	
	public static int cosineSimilarityDoc = 3;
	
	public static boolean manageNumber = false;
	
	public static boolean typeFromPage = false;
	/**
	 * initSys reads this after parsing, so the configuration decides whether the micropost mapping
	 * is loaded.
	 */
	public static boolean typeFromPageAndMicropost = false;	
	
	public static boolean preprocessedRecognizedEntity = false;
	
	public static boolean reduceEntity = false;	
	
	/**
	 * Copies of the configured values, filled by restoreWeight once initSys has parsed the
	 * configuration.
	 */
	public static double labelDistanceWeight = ConfigurationParser.labelDistanceWeight;
	public static double alfaLuceneScore = ConfigurationParser.alfaLuceneScore;
	public static double rankWeight = ConfigurationParser.rankWeight;
	
	public static String indexPath = ConfigurationParser.indexPath;
	
	public static HashMap<String, ArrayList<String>> aritterDbpediaType;
	
	public static HashMap<String, ArrayList<String>> micropostDbpediaType;
	
	private static IndexReader reader;
	public static IndexSearcher searcher;

	public static void restoreWeight(){
		labelDistanceWeight = ConfigurationParser.labelDistanceWeight;
		alfaLuceneScore = ConfigurationParser.alfaLuceneScore;
		rankWeight = ConfigurationParser.rankWeight;
		indexPath = ConfigurationParser.indexPath;
	}

	public static void initSys(){
		ConfigurationParser confParser = new ConfigurationParser();
		confParser.parse();
		restoreWeight();
		MbtCache mbtCache = new MbtCache(ConfigurationParser.mapToRitter);
		mbtCache.load("ritter");
		aritterDbpediaType = mbtCache.mappingType;
		if(typeFromPageAndMicropost){
			MbtCache mbtCache2 = new MbtCache(ConfigurationParser.mapToChallenge);
			mbtCache2.load("microposts");
			micropostDbpediaType = mbtCache2.mappingType;
		}
		try {
			openSearcher();
		} catch (Exception e) {
			// If the index cannot be opened, the error is only printed and searcher keeps its
			// earlier value, null on a first run, which each new Searcher then picks up.
			e.printStackTrace();
			System.out.println("Failed to load Lucene searcher");
		}
	}
	
	private static void openSearcher() throws Exception {
		// Uses the configured path directly; after restoreWeight it equals
		// RunningParams.indexPath.
		Directory index = new SimpleFSDirectory(new File(ConfigurationParser.indexPath));
		reader = DirectoryReader.open(index);
		searcher = new IndexSearcher(reader);
	}
	
}
