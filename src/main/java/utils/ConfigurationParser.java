/*
 * Reads name=value lines from a fixed configuration file and applies each one. Some go to this
 * class's static fields (file paths, weights, result limit), others straight to RunningParams
 * flags. Blank lines and lines starting with '#' are skipped, names are matched regardless of
 * case, and an unknown name or a line with no '=' raises an exception. parse must run before these
 * fields are read; RunningParams.initSys calls it first.
 */
package utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import pack.RunningParams;

public class ConfigurationParser {
	
	private static final String CANDIDATE_SELECTION_SYMILARITY = "candidate_selection_symilarity";
	private static final String CANDIDATE_SELECTION_FIELD = "candidate_selection_field";
	
	private static final String COSINE_SIMILARITY_DOC = "cosine_similarity_doc";
	
	private static final String MANAGE_NUMBER = "manage_number";
	
	private static final String TYPE_FROM_PAGE = "type_from_page";
	private static final String TYPE_FROM_PAGE_AND_MICROPOST = "type_from_page_and_micropost";
	
	private static final String PREPROCESS_ENTITY = "preprocess_entity";
	private static final String REDUCE_ENTITY = "reduce_entity";
	
	private static final String ARITTER_FILE_NAME = "aritter_file_name";
	private static final String GOLD_STANDARD_FILE_NAME = "gold_standard_file_name";
	private static final String GROUND_TRUTH_FILE_NAME = "ground_truth_file_name";
	private static final String MAP_TO_RITTER = "map_to_ritter";
	private static final String MAP_TO_CHALLENGE = "map_to_challenge";
	private static final String INDEX_PATH = "index_path";
	
	private static final String LABEL_DISTANCE_WEIGHT = "label_distance_weight";
	private static final String ALFA_LUCENE_SCORE = "alfa_lucene_score";
	private static final String RANK_WEIGHT = "rank_weight";
	private static final String EPSILON_TYPE = "epsilon_type";
	 
	private static final String MAX_RESULTS = "max_results";
	
	private static final String configurationFileName = "Configuration/Configuration.txt";

	
	/**
	 * Filled by parse; each stays null until its line is read.
	 */
	public static String aritterFileName;
	public static String goldStandardFileName;
	public static String groundTruthFileName;
	public static String mapToRitter;
	public static String mapToChallenge;
	public static String indexPath;
	
	/**
	 * Zero until set; RunningParams.restoreWeight copies these after parse.
	 */
	public static double labelDistanceWeight;
	public static double alfaLuceneScore;
	public static double rankWeight;
	public static double epsilonType;
	
	public static int maxResults;
	 
	
	public void parse(){
		
		// Any exception ends the loop, so lines after a bad one are never applied; only the
		// message is printed.
		try (BufferedReader br = new BufferedReader(new FileReader(new File(configurationFileName)))) {
			String line;
			
			while ((line = br.readLine()) != null) {
				line = line.trim();
				if (!(line.equals(""))){
					if (!(line.charAt(0) == '#')){
						this.processLine(line);
					}
				}
			}
			
		} catch (Exception e) {
			System.out.println("Errore in lettura file di configurazione " + e.getMessage());
		}
	}

	private void processLine(String line) throws Exception {		
		// Anything after a second '=' is dropped, and a line with no '=' fails on param[1].
		String[] param = line.split("=");
		
		String paramName = param[0].trim();
		String paramValue = param[1].trim();
		String paramPath = "";
		
		// path values are wrapped in a delimiter on each side
		if (paramValue.length() > 2) {
			// E.g. the value 'data/idx' with one delimiter character on each side gives data/idx;
			// a value of two characters or fewer leaves the path empty.
			paramPath = paramValue.substring(1, paramValue.length() - 1);
		}
		
		// Only the name is lowercased; values keep their case, and a boolean value counts as true
		// only when it is "true" in any case.
		switch (paramName.toLowerCase()) {
		
			case (CANDIDATE_SELECTION_SYMILARITY) : this.setCandidateSimilarity(paramValue); break;
			case (CANDIDATE_SELECTION_FIELD) : this.setCandidateSelectionFields(paramValue); break;
			
			case (COSINE_SIMILARITY_DOC) : RunningParams.cosineSimilarityDoc = Integer.parseInt(paramValue);
										   System.out.println("Cosine simylarity doc: " + RunningParams.cosineSimilarityDoc); break;
			
			case (MANAGE_NUMBER) : RunningParams.manageNumber = paramValue.equalsIgnoreCase("True");
								   System.out.println("Manage Number: " + RunningParams.manageNumber); break;
			
			case (TYPE_FROM_PAGE) : RunningParams.typeFromPage = paramValue.equalsIgnoreCase("True");
				    			    System.out.println("Type from page: " + RunningParams.typeFromPage); break;
				    			    
			// A false value changes nothing. A true value also turns on typeFromPage, but a later
			// type_from_page=false line still turns that back off, since lines apply in file
			// order.
			case (TYPE_FROM_PAGE_AND_MICROPOST) : if(paramValue.equalsIgnoreCase("True")){
									RunningParams.typeFromPageAndMicropost = true; 
									RunningParams.typeFromPage = true;
								}
								System.out.println("Type from page and micropost: " + RunningParams.typeFromPageAndMicropost); break;
							
			case (PREPROCESS_ENTITY) : RunningParams.preprocessedRecognizedEntity = paramValue.equalsIgnoreCase("True");
					     			   System.out.println("Preprocess Entity: " + RunningParams.preprocessedRecognizedEntity); break;
					     			   
			case (REDUCE_ENTITY) : RunningParams.reduceEntity = paramValue.equalsIgnoreCase("True");
		     		   			   System.out.println("Reduce Entity: " + RunningParams.reduceEntity); break;
					     			   
			case (ARITTER_FILE_NAME) : aritterFileName = paramPath; break;
			
			case (GOLD_STANDARD_FILE_NAME) : goldStandardFileName = paramPath; break;
			
			case (GROUND_TRUTH_FILE_NAME) : groundTruthFileName = paramPath; break;
			
			case (MAP_TO_RITTER) : mapToRitter = paramPath; break;
			
			case (MAP_TO_CHALLENGE) : mapToChallenge = paramPath; break;
			
			case (INDEX_PATH) : indexPath = paramPath; break;
			
			// A numeric value that does not parse throws NumberFormatException, which ends parse
			// like any other error.
			case (LABEL_DISTANCE_WEIGHT) : labelDistanceWeight = Double.parseDouble(paramValue); break;
			
			case (ALFA_LUCENE_SCORE) : alfaLuceneScore = Double.parseDouble(paramValue); break;
			
			case (RANK_WEIGHT) : rankWeight = Double.parseDouble(paramValue); break;
			
			case (EPSILON_TYPE) : epsilonType = Double.parseDouble(paramValue); break;
				
			case (MAX_RESULTS) : maxResults = Integer.parseInt(paramValue); break;

			default: throw new Exception("Parameter not valid!");
		}
	}
	
	private void setCandidateSimilarity(String value){
		RunningParams.candidateSimilarity = value;
		System.out.println("Candidate simylarity : " + value);
	}
	
	private void setCandidateSelectionFields(String value){
		// E.g. "Label;Abstract" gives two fields, each queried with the same entity text.
		RunningParams.candidateFields = value.split(";");
		System.out.println("Searching fields : " + value);
	}
	

}
