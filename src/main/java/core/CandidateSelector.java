package core;

import domain.DbPediaPage;

import java.util.ArrayList;

import pack.RunningParams;

import utils.Searcher;

/*
 * Dato in input una entità restituisce i candidati, ossia le DbPediaPage
 * incontrate nell'ordine in cui le ho trovate, insieme al punteggio lucene
 */
public class CandidateSelector {
	
	public String entity;
	
	
	
	public CandidateSelector(String ent)
	{
		entity = ent;
	}
	
	/**
	 * Sends the same entity text as one query per configured candidate field. Pages keep the
	 * searcher's order and their Lucene scores.
	 */
	public ArrayList<DbPediaPage> extractCandidates() throws Exception
	{
		Searcher searcher = new Searcher();
		searcher.setCandidateSelectorSimilarity();
		for(int i=0; i<RunningParams.candidateFields.length; i++)
		{
			searcher.addParsableQuery(RunningParams.candidateFields[i], entity);
		}
		
		return searcher.searchDbPediaPages();
	}
}
