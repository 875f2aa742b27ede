/*
 * Builds one Lucene query per instance and runs it on the searcher opened by
 * RunningParams.initSys. Terms from addParsableQuery are joined into one query string. At search
 * time that string is parsed and added as a required clause beside any exact-term clauses from
 * addClauseMust, and the hits come back as DbPediaPage objects.
 */
package utils;

import domain.DbPediaPage;

import java.util.ArrayList;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.core.KeywordAnalyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.index.Term;
import org.apache.lucene.queryparser.classic.QueryParser;
import org.apache.lucene.search.BooleanClause;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.search.TermQuery;
import org.apache.lucene.search.similarities.BM25Similarity;
import org.apache.lucene.util.Version;

import pack.RunningParams;

public class Searcher {
	
	private BooleanQuery query;
	private String parsableQuery;
	private Analyzer analyzer;
	private IndexSearcher searcher;
	
	private String labelToSearch = "";

	public Searcher() throws Exception{
		this.query = new BooleanQuery();
	    // The searcher is shared with every other Searcher, so settings made on it affect them
	    // all.
	    this.searcher = RunningParams.searcher;
	    this.analyzer = new KeywordAnalyzer();
	    this.parsableQuery = "";
	}
	
	public void addClauseMust(String fieldName, String fieldValue){
		this.query.add(new TermQuery(new Term(fieldName,fieldValue)), BooleanClause.Occur.MUST);
	}
	
	public void addParsableQuery(String fieldName, String fieldValue){
		if(fieldName.equalsIgnoreCase("Label")){
			this.labelToSearch = fieldValue;
		}
		if(!this.parsableQuery.equals("")) this.parsableQuery += " OR ";
		// E.g. "#Foo-Bar" in Label becomes "Label : (foo bar)"; a second field joins as "... OR
		// Abstract : (foo bar)".
		String val = fieldValue.toLowerCase().replace('-', ' ');
		val = val.replace("#", "");
		val = val.replace("@", "");
		val = QueryParser.escape(val);
		this.parsableQuery += (fieldName + " : (" + val +")");
	}
	
	public void setCandidateSelectorSimilarity(){
		// Any other value leaves the shared similarity as it is, including a BM25 set earlier.
		if (RunningParams.candidateSimilarity.equalsIgnoreCase("BM25"))
			this.searcher.setSimilarity(new BM25Similarity());
	}
	
	public ArrayList<DbPediaPage> searchDbPediaPages() throws Exception{
		if(!this.parsableQuery.equals("")){
			QueryParser p = new QueryParser(Version.LATEST,"Label", this.analyzer);
			try{
				// If parsing fails, the error is printed and the search runs with only the
				// addClauseMust clauses.
				this.query.add(p.parse(this.parsableQuery), BooleanClause.Occur.MUST);
			}catch(Exception e){
				System.out.println("Errore nel parsing");
				e.printStackTrace();
			}						
		}
		
		// Returns at most maxResults hits, highest score first, each page built from the stored
		// document and its score.
		ScoreDoc[] docs = searcher.search(this.query, ConfigurationParser.maxResults).scoreDocs;
		ArrayList<DbPediaPage> toRet =  new ArrayList<DbPediaPage>();
		DbPediaPage actPage;
		for (ScoreDoc sDoc : docs){
			Document doc = this.searcher.doc(sDoc.doc);
			
		actPage = new DbPediaPage(doc,sDoc.score);
		toRet.add(actPage);
		}
		
		return toRet;
	}
}
