/*
 * Tests EntityPages on a mention built with one DBpedia page, made from a Lucene Document holding
 * stored Label and Mbt fields. The tests cover picking the type by the tagger's probabilities and
 * the page types, reducing a mention to a page label, and mentions with no rank, no pages or no
 * type scores.
 */
package domain;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.apache.lucene.document.Document;
import org.apache.lucene.document.StoredField;
import org.junit.Test;

import pack.RunningParams;

public class EntityPagesTest {

	/**
	 * The single page has score 0.5, and the mention is passed as both the first and the third
	 * constructor argument.
	 */
	private static EntityPages entityWithPage(String mention, String label, String mbt)
	{
		Document doc = new Document();
		doc.add(new StoredField("Label", label));
		doc.add(new StoredField("Mbt", mbt));
		return new EntityPages(mention, new ArrayList<DbPediaPage>(Arrays.asList(new DbPediaPage(doc, 0.5))), mention);
	}

	@Test
	public void typeSupportedByPagesWins()
	{
		HashMap<String, ArrayList<String>> mapping = new HashMap<String, ArrayList<String>>();
		mapping.put("company", new ArrayList<String>(Arrays.asList("Company")));
		// "company" maps to the DBpedia type Company, which the page's Mbt "Organisation Company"
		// contains.
		RunningParams.aritterDbpediaType = mapping;
		RunningParams.alfaLuceneScore = 1;
		RunningParams.rankWeight = 0;
		EntityPages ep = entityWithPage("Apple", "Apple Inc.", "Organisation Company");
		// the tagger prefers "other", which no page supports: log(0.6 * epsilon) < log(0.4 * 0.5)
		ep.loadMostProbableType(new ArrayList<ATypeScore>(Arrays.asList(new ATypeScore("NONE", 0.6), new ATypeScore("company", 0.4))));
		assertEquals("company", ep.getMaxTypeScore(true).aType);
		// The tagger's own best type is still reported, with "NONE" shown as "other".
		assertEquals("other", ep.getRitterBestType());
		assertEquals(Math.log(0.4 * 0.5), ep.getMaxTypeScore(true).aScore, 1e-9);
	}

	@Test
	public void mentionReducedOnlyToALabelItContains()
	{
		EntityPages ep = entityWithPage("the New York", "New York", "");
		// "the New York" contains the label "New York", so it is cut down to it.
		ep.adaptEntityToLabel();
		assertEquals("New York", ep.getEntityString());
		ep = entityWithPage("Apple", "Apple Inc.", "");
		// "Apple" does not contain "Apple Inc.", so the mention is kept.
		ep.adaptEntityToLabel();
		assertEquals("Apple", ep.getEntityString());
	}

	@Test
	public void unrankedPagesAndNoTypesKeepAResult()
	{
		EntityPages ep = entityWithPage("Zorbu", "Zorbu", "");
		// The page document has no Rank field, and normalizing leaves its pageRank at 0.
		ep.normalizeScore();
		assertEquals(0, ep.pages.get(0).pageRank, 0);
		// With no pages and no type scores, the test passes as long as no exception is thrown.
		new EntityPages("Nobody", new ArrayList<DbPediaPage>(), "Nobody").loadMostProbableType(new ArrayList<ATypeScore>());
	}
}
