/*
 * Tests two parsers. AritterParser reads tagger records of [#ID#], [#ETS#] and [#TWEET#] lines
 * from the file named in ConfigurationParser.aritterFileName. The private processLine method of
 * ConfigurationParser, reached through reflection, sets static configuration fields from
 * name=value lines.
 */
package utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import domain.AEntity;
import domain.ATweet;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

import pack.RunningParams;

public class ParsersTest {

	@Test
	public void aritterRecordsEntitiesAndNumbers() throws Exception
	{
		File in = File.createTempFile("ritter", ".txt");
		in.deleteOnExit();
		// The first entity line has no score column. "APPLE" differs from "Apple" only in case and
		// adds a second type score. Record 8 has no tweet line.
		Files.write(in.toPath(), Arrays.asList("[#ID#]\t7", "[#ETS#]\tApple\tcompany", "[#ETS#]\tApple\tcompany\t0.75",
				"[#ETS#]\tAPPLE\tproduct\t0.25", "[#TWEET#]\tApple sold #42, (7), in 2015", "[#ID#]\t8",
				"[#ETS#]\tParis\tgeo-loc\t0.5"));
		ConfigurationParser.aritterFileName = in.getPath();
		RunningParams.manageNumber = true;
		ArrayList<ATweet> tweets = new AritterParser().parse();
		// The flag is static and shared with other tests, so it is set back right after the parse.
		RunningParams.manageNumber = false;

		// the record with no tweet line is dropped
		assertEquals(1, tweets.size());
		ATweet tweet = tweets.get(0);
		assertEquals("7", tweet.tweetID);
		assertEquals("Apple sold #42, (7), in 2015", tweet.tweetText);
		// the short entity line is ignored, the repeated mention merged; "(7)," is no number
		assertEquals(3, tweet.entities.size());
		AEntity apple = tweet.entities.get(0);
		assertEquals(2, apple.typeScores.size());
		assertEquals("product", apple.typeScores.get(1).aType);
		// "#42," still yields the number 42.
		assertEquals("42", tweet.entities.get(1).getEntityMention());
		assertEquals("2015", tweet.entities.get(2).getEntityMention());
		assertEquals(true, tweet.entities.get(2).isNumber);
	}

	@Test
	public void configurationLines() throws Exception
	{
		// processLine is private, so it is looked up by reflection and made accessible.
		Method processLine = ConfigurationParser.class.getDeclaredMethod("processLine", String.class);
		processLine.setAccessible(true);
		// The name is matched regardless of case, and the spaces around '=' and the quotes around
		// the value are dropped.
		processLine.invoke(new ConfigurationParser(), "Map_To_Ritter = \"maps/ritter.xml\"");
		assertEquals("maps/ritter.xml", ConfigurationParser.mapToRitter);
		processLine.invoke(new ConfigurationParser(), "REDUCE_ENTITY=TRUE");
		assertEquals(true, RunningParams.reduceEntity);
		// The field is static, so it is set back for other tests.
		RunningParams.reduceEntity = false;
		// parse stops at the exception of an unknown name
		try {
			processLine.invoke(new ConfigurationParser(), "unknown_name=1");
			fail();
		} catch (InvocationTargetException e) {
			// Reflection wraps the thrown exception in InvocationTargetException, so the message
			// is read from its cause.
			assertEquals("Parameter not valid!", e.getCause().getMessage());
		}
	}
}
