/*
 * Finds candidate index pages for one entity string by querying each configured field with that
 * text and returning the hits.
 */
package pack;

import domain.DbPediaPage;

import java.util.ArrayList;

import utils.Searcher;

public class CandidateSelector {

	public String entity;
	
	public CandidateSelector(String ent){
		this.entity = ent;
	}
	
	public ArrayList<DbPediaPage> extractCandidates()throws Exception{
		
		Searcher searcher = new Searcher();
		
		// Applies the configured similarity to the shared searcher before the search runs.
		searcher.setCandidateSelectorSimilarity();
		
		for (int i=0; i<RunningParams.candidateFields.length; i++) {
			searcher.addParsableQuery(RunningParams.candidateFields[i], this.entity);
		}
		
		return searcher.searchDbPediaPages();
	}
	
}
