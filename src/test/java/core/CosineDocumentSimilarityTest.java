/*
 * Checks the cosine score on four cases: the same terms after lower-casing and stop-word removal
 * give 1, no shared term gives 0, a partial overlap gives a worked value, and a text of only stop
 * words gives 0.
 */
package core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CosineDocumentSimilarityTest {

	@Test
	public void cosineOfTermFrequencies() throws Exception
	{
		assertEquals(1, CosineDocumentSimilarity.getCosineSimilarity("Apple iPhone", "the apple IPHONE"), 1e-9);
		assertEquals(0, CosineDocumentSimilarity.getCosineSimilarity("Apple iPhone", "Paris tower"), 1e-9);
		// {apple:2, pie:1} . {apple:1, tree:1} = 2, over sqrt(5) * sqrt(2)
		assertEquals(2 / Math.sqrt(10), CosineDocumentSimilarity.getCosineSimilarity("apple pie apple", "an apple tree"), 1e-9);
		assertEquals(0, CosineDocumentSimilarity.getCosineSimilarity("the and of", "apple"), 1e-9);
	}
}
