/*
 * Runs the linking jobs end to end. The index is built once into a temporary folder from
 * stubs/dbpedia-pages.tsv and shared by all tests. Before each test, the configuration is pointed
 * at the tagger file and that index, and RunningParams.initSys is run. Each test then sets its own
 * RunningParams flags and checks lines of the tab-separated output: tweet id, start, end, URI or
 * NIL id, score and type.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import domain.ATweet;
import domain.MbtCache;
import domain.TaggedTweet;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import pack.RunningParams;

import utils.ConfigurationParser;
import utils.Utils;

/*
 * The jobs of the program, on the stand-in index and the sample tagger output of stubs/
 */
public class LinkingTest {

	/**
	 * This is a relative path, resolved against the working directory, so the tests must run from
	 * the project root.
	 */
	private static final String SAMPLE = "stubs/ritter-output.txt";
	private static final String DBPEDIA = "http://dbpedia.org/resource/";

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();
	private static String index;

	@BeforeClass
	public static void buildIndex() throws Exception
	{
		index = tmp.newFolder("index").getPath();
		// The arguments are the pages file, then the folder to write the index into.
		DbPediaIndexStub.main(new String[] { "stubs/dbpedia-pages.tsv", index });
	}

	@Before
	public void initSys()
	{
		ConfigurationParser.aritterFileName = SAMPLE;
		ConfigurationParser.indexPath = index;
		RunningParams.initSys();
	}

	// Linking's output step on the sample, with the flags the test has set after initSys
	private List<String> link() throws Exception
	{
		// newFile gives a fresh name on each call, so one test can call link() more than once.
		File out = tmp.newFile();
		// parseAritterText takes no argument; the tagger file comes from
		// ConfigurationParser.aritterFileName, set in initSys.
		Linking.tagChallengeOut(Utils.parseAritterText(), out.getPath());
		return Files.readAllLines(out.toPath());
	}

	@Test
	public void linksTaggedTweets() throws Exception
	{
		File out = new File(tmp.getRoot(), "linking.tsv");
		Linking.main(new String[] { SAMPLE, index, out.getPath() });
		List<String> lines = Files.readAllLines(out.toPath());
		// "Barack Obama" spans characters 0 to 12, its 12 characters, and its link scores 1.00.
		assertEquals(11, lines.size());
		assertEquals("1001\t0\t12\t" + DBPEDIA + "Barack_Obama\t1.00\tperson", lines.get(0));
		assertEquals("1001\t22\t30\t" + DBPEDIA + "New_York_City\t0.81\tgeo-loc", lines.get(1));
		// the tagger said "other"; the page's type wins the reranking
		assertEquals("1003\t23\t36\t" + DBPEDIA + "Homer_Simpson\t1.30\tperson", lines.get(5));
		// A mention with no chosen page gets a numbered NIL id and score 1.
		assertEquals("1004\t21\t35\tNIL1\t1\tsportsteam", lines.get(6));
	}

	@Test
	public void numberIsAnEntityRankedByLuceneScore() throws Exception
	{
		// With this flag the parser also records numbers found in the tweet as entities.
		RunningParams.manageNumber = true;
		// "Apollo 11" has the higher page rank
		assertTrue(link().contains("1005\t16\t18\t" + DBPEDIA + "11_(number)\t0.56\tOther"));
	}

	@Test
	public void typeFromTopPage() throws Exception
	{
		// A mention with no page takes the type "Thing", and a linked one takes a type from its
		// top page.
		RunningParams.typeFromPage = true;
		List<String> lines = link();
		assertTrue(lines.contains("1004\t21\t35\tNIL1\t1\tThing"));
		assertTrue(lines.contains("1006\t5\t21\t" + DBPEDIA + "Eiffel_Tower\t1.27\tfacility"));

		// typeFromPage stays true here; the type of the top page is then mapped through the
		// micropost table loaded from ConfigurationParser.mapToChallenge, so Eiffel_Tower's type
		// becomes "Location".
		RunningParams.typeFromPageAndMicropost = true;
		MbtCache micropost = new MbtCache(ConfigurationParser.mapToChallenge);
		micropost.load("microposts");
		RunningParams.micropostDbpediaType = micropost.mappingType;
		assertTrue(link().contains("1006\t5\t21\t" + DBPEDIA + "Eiffel_Tower\t1.27\tLocation"));
	}

	@Test
	public void camelCaseSplitAndMentionReducedToLabel() throws Exception
	{
		// The span 21–35 is the same one that is NIL1 in the default run; only the link changes.
		RunningParams.preprocessedRecognizedEntity = true;
		assertTrue(link().contains("1004\t21\t35\t" + DBPEDIA + "New_York_Yankees\t0.79\tsportsteam"));

		// Turned off so that only reduceEntity acts in the second run.
		RunningParams.preprocessedRecognizedEntity = false;
		RunningParams.reduceEntity = true;
		// "the eiffel tower" is cut to the label "Eiffel Tower"
		assertTrue(link().contains("1006\t9\t21\t" + DBPEDIA + "Eiffel_Tower\t1.27\tfacility"));
	}

	@Test
	public void candidateSelectionBm25AndAbstract() throws Exception
	{
		// Only the scorer changes, and Barack_Obama drops from 1.00 to 0.95.
		RunningParams.candidateSimilarity = "BM25";
		assertTrue(link().contains("1001\t0\t12\t" + DBPEDIA + "Barack_Obama\t0.95\tperson"));

		// The per-test setup is re-run before the second case.
		initSys();
		RunningParams.candidateFields = new String[] { "Label", "Abstract" };
		// only New York City's abstract names Gotham
		assertTrue(link().contains("1006\t25\t31\t" + DBPEDIA + "New_York_City\t1.12\tgeo-loc"));
	}

	@Test
	public void groundTruthTweetsTagged() throws Exception
	{
		File gt = tmp.newFile();
		// Each line holds the tweet text, quoted when it contains ';', then mention;type;URI
		// triples. The Mars triple has NIL as its URI.
		Files.write(gt.toPath(), Arrays.asList("\"Obama; in Paris\";Obama;person;" + DBPEDIA + "Barack_Obama;"
				+ "Mars;geo-loc;NIL;Paris;geo-loc;" + DBPEDIA + "Paris", "Rome trip;Rome;geo-loc"));
		ArrayList<ATweet> tweets = Utils.entityFromGs(gt.getPath());
		assertEquals("Obama; in Paris", tweets.get(0).tweetText);
		assertEquals("Paris", tweets.get(0).entities.get(1).getEntityMention());
		// Mars, marked NIL, is left out, so Paris is the second entity.
		assertEquals(2, tweets.get(0).entities.size());
		// the last triple may lack its URI cell
		assertEquals("Rome", tweets.get(1).entities.get(0).getEntityMention());

		// The ground-truth URIs become the first page of each mention.
		TaggedTweet tagged = Utils.tagTweetFromAritterOut(tweets).get(0);
		assertEquals(DBPEDIA + "Barack_Obama", tagged.entityPages.get(0).pages.get(0).uri);
		assertEquals(DBPEDIA + "Paris", tagged.entityPages.get(1).pages.get(0).uri);
	}

	@Test
	public void missingTaggerOutputReportedAndEmptyOutputWritten() throws Exception
	{
		File out = new File(tmp.getRoot(), "empty.tsv");
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		PrintStream stderr = System.err;
		// stderr is captured to check the report; finally restores it even if main throws, so
		// later tests print normally.
		System.setErr(new PrintStream(err));
		try {
			Linking.main(new String[] { "no-such-file.txt", index, out.getPath() });
		} finally {
			System.setErr(stderr);
		}
		assertTrue(err.toString().contains("no-such-file.txt NOT FOUND"));
		// A missing tagger file is reported rather than thrown, and the output file is still
		// created, with no lines.
		assertTrue(out.exists());
		assertEquals(0, out.length());
	}
}
