/*
 * Scores how alike two texts are by their words. Each text is run through Lucene's
 * StandardAnalyzer and its terms are counted into a map. The cosine of the angle between the two
 * count vectors is returned: 1 when the counts are in the same proportions, 0 when no term is
 * shared.
 */
package core;

import java.util.HashMap;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.TokenStream;
import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.analysis.tokenattributes.CharTermAttribute;

/*
 * Cosine similarity of the term-frequency vectors of two texts
 */
public class CosineDocumentSimilarity {
	
	/**
	 * Both texts go through StandardAnalyzer (lower-cased words, English stop words left out). A
	 * text with no term left gives 0.
	 */
	public static double getCosineSimilarity(String text1, String text2) throws Exception
	{
		HashMap<String, Integer> freq1 = getTermFrequencies(text1);
		HashMap<String, Integer> freq2 = getTermFrequencies(text2);
		
		double dotProduct = 0;
		double norm1 = 0;
		double norm2 = 0;
		// The dot product only needs the terms of text1 that also occur in text2. For example,
		// "apple pie" and "apple tree" give a dot product of 1 and norms of 2 and 2, so 1 / (sqrt
		// 2 * sqrt 2) = 0.5.
		for(String term : freq1.keySet())
		{
			norm1 += freq1.get(term) * freq1.get(term);
			if(freq2.containsKey(term))
				dotProduct += freq1.get(term) * freq2.get(term);
		}
		// norm2 takes its own loop because terms found only in text2 still add to its length.
		for(int count : freq2.values())
			norm2 += count * count;
		
		// An empty text, or one made only of stop words, has a norm of 0; this return keeps 0/0
		// from giving NaN.
		if(norm1 == 0 || norm2 == 0)
			return 0;
		
		return dotProduct / (Math.sqrt(norm1) * Math.sqrt(norm2));
	}
	
	/**
	 * Each call builds and closes its own analyzer. The stream must be reset before the first
	 * incrementToken and ended before close, as TokenStream requires.
	 */
	private static HashMap<String, Integer> getTermFrequencies(String text) throws Exception
	{
		HashMap<String, Integer> freq = new HashMap<String, Integer>();
		Analyzer analyzer = new StandardAnalyzer();
		TokenStream stream = analyzer.tokenStream("text", text);
		CharTermAttribute termAtt = stream.addAttribute(CharTermAttribute.class);
		stream.reset();
		while(stream.incrementToken())
		{
			// The attribute is refilled in place at each incrementToken, so the term is copied out
			// inside the loop.
			String term = termAtt.toString();
			Integer count = freq.get(term);
			freq.put(term, count == null ? 1 : count + 1);
		}
		stream.end();
		stream.close();
		analyzer.close();
		
		return freq;
	}

}
