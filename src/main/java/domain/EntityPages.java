/*
 * Groups the candidate pages of one mention and keeps the type chosen for it. Tagger fills the
 * pages and sorts them, then calls loadMostProbableType, which reads the first pages in that
 * order, and optionally adaptEntityToLabel. Linking then reads getEntityString and
 * getMaxTypeScore. Type score objects passed in are used by reference, so their scores and flags
 * change in place.
 */
package domain;

import java.util.ArrayList;
import java.util.Collections;

import org.apache.lucene.search.spell.JaroWinklerDistance;

import pack.RunningParams;

public class EntityPages {

	/*
	 * l'entità può cambiare: prima conterrà quella estratta solo dal modello di
	 * Ritter, successivamente sarà quella dell'etichetta (label) della prima
	 * pagina di questa lista
	 */
	private String entity, entityToSearch;
	/**
	 * Starts equal to the mention; this is the string Linking looks for in the tweet.
	 */
	private String newEntity;

	public ArrayList<DbPediaPage> pages;
	/*
	 * rappresenta il tipo maggiore letto dalla nostra riclassificazione nella
	 * sua versione loggata
	 */
	private ATypeScore maxTypeScore = null;
	/*
	 * rappresenta il miglior tipo (senza riclassificazioni) segnalato da Ritter
	 * nella sua versione loggata
	 */
	private ATypeScore ritterBestType;

	public EntityPages(String e, ArrayList<DbPediaPage> p, String etToSearch) {
		entity = e;
		newEntity = e;
		this.entityToSearch = etToSearch;
		pages = p;
	}

	public EntityPages(String e, ArrayList<DbPediaPage> p, ATypeScore type) {
		entity = e;
		newEntity = e;
		this.entityToSearch = entity;
		pages = p;
		maxTypeScore = type;
		ritterBestType = type;
	}

	/**
	 * Uses the top page's label when, ignoring spaces and case, it is contained in the mention.
	 * E.g. mention "Barack Obama's" with label "Barack Obama" gives "Barack Obama", so the output
	 * span covers only that part.
	 */
	public void adaptEntityToLabel() {

		String label = "";
		if (pages.size() > 0)
			label = pages.get(0).label;

		if (!label.equals("")) {
			String appLabel = label.replace(" ", "").toLowerCase();
			String appEntity = entity.replace(" ", "").toLowerCase().trim();

			if (appEntity.contains(appLabel))
				newEntity = label.trim();
		}
	}

	public String getEntityString() {
		return newEntity;
	}

	public String getOriginalEntity() {
		return entity;
	}

	public AEntity toAEntity() {
		return new AEntity(this.getOriginalEntity(), "", "Thing", 1, false);
	}

	/**
	 * Blends each Lucene score with the Jaro-Winkler similarity of search string and label as
	 * (lucene + w * sim) / (w + 1). E.g. w 1, Lucene 0.4 and similarity 0.9 give 0.65. For
	 * two-word labels the swapped order is also tried, and the higher similarity is kept.
	 */
	public void loadLabelDistanceScore() {
		for (DbPediaPage page : pages) {
			double actScore = page.luceneScore;
			JaroWinklerDistance d = new JaroWinklerDistance();
			double distanceScore = d.getDistance(entityToSearch.toLowerCase(), page.label.toLowerCase());

			String[] tokensL = page.label.trim().toLowerCase().replace("  ", " ").split(" ");
			if (tokensL.length == 2) {
				double d1 = d.getDistance(tokensL[0] + " " + tokensL[1], entityToSearch.toLowerCase());
				double d2 = d.getDistance(tokensL[1] + " " + tokensL[0], entityToSearch.toLowerCase());
				distanceScore = d1;
				if (d2 > d1)
					distanceScore = d2;
			}
			page.luceneScore = (actScore + RunningParams.labelDistanceWeight * distanceScore)
					/ (RunningParams.labelDistanceWeight + 1);
		}
	}

	public void sortPageForScore() {
		Collections.sort(this.pages);
	}

	public boolean hasPage(String uri) {
		if (pages == null)
			return false;
		boolean found = false;
		for (int i = 0; i < pages.size() && !found; i++)
			found = pages.get(i).uri.trim().equalsIgnoreCase(uri);

		return found;
	}

	public String getRitterBestType() {
		return ritterBestType.aType;
	}

	public void loadMostProbableType(ArrayList<ATypeScore> typeScores) {
		ArrayList<ATypeScore> distinctTypes = new ArrayList<ATypeScore>();
		for (ATypeScore typeScore : typeScores)
			distinctTypes.add(typeScore);

		Collections.sort(distinctTypes);

		// Only the highest-scored type keeps its fromAritter flag.
		for (int i = 1; i < distinctTypes.size(); i++)
		{
			distinctTypes.get(i).fromAritter = false;
		}

		if (distinctTypes.size() > 0)
			ritterBestType = distinctTypes.get(0);

		/*
		 * scorriamo solo le prime n pagine, tuttavia potrebbero esserci poche
		 * pagine (1 o anche 2)
		 */
		for (int i = 0; i < pages.size() && i < RunningParams.cosineSimilarityDoc; i++) {
			ATypeScore[] dbPediaScore = pages.get(i).getAritterTypes(false);

			for (ATypeScore aDbPediaScore : dbPediaScore) {
				this.addType(distinctTypes, aDbPediaScore);
			}

		}

		// Example: person at 0.7, with pages adding 0.5 and 0.2, gets ln(0.49), about -0.71. A
		// type that no page supports uses epsilonType instead.
		for (ATypeScore distinctType : distinctTypes) {
			distinctType.loadRiclassificationScore();
		}

		Collections.sort(distinctTypes);

		if (distinctTypes.size() > 0)
			maxTypeScore = distinctTypes.get(0);

		if (maxTypeScore != null && maxTypeScore.aType.equalsIgnoreCase("NONE"))
			maxTypeScore.aType = "other";
	}

	private void addType(ArrayList<ATypeScore> allType, ATypeScore typeToAdd) {
		boolean found = false;
		for (int i = 0; i < allType.size() && !found; i++) {
			if (allType.get(i).aType.equalsIgnoreCase(typeToAdd.aType)) {
				found = true;
				allType.get(i).addPkbScore(typeToAdd.aScore);
			}
		}

		if (!found)
			allType.add(typeToAdd);
	}

	/**
	 * With fromLoaded false and typeFromPage on, the type comes from the top page instead of from
	 * loadMostProbableType. With no pages it is a new "Thing" scored 1.
	 */
	public ATypeScore getMaxTypeScore(boolean fromLoaded) {

		if (fromLoaded || !RunningParams.typeFromPage)
			return maxTypeScore;

		ATypeScore type = new ATypeScore("Thing", 1);

		if (pages.size() > 0) {
			if (RunningParams.typeFromPageAndMicropost)
				type = this.pages.get(0).getMicropostType();
			else
				type = this.pages.get(0).getRitterType();
		}

		return type;
	}

	/**
	 * Afterwards the Lucene scores and the ranks each sum to 1 over the pages. Ranks that are all 0
	 * stay 0.
	 */
	public void normalizeScore() {
		double sumScore = 0;
		double sumRank = 0;

		for (DbPediaPage page : pages) {
			sumScore += page.luceneScore;
			sumRank += page.pageRank;
		}

		for (DbPediaPage page : pages) {
			// Example: Lucene scores 2 and 6 become 0.25 and 0.75.
			page.luceneScore = page.luceneScore / sumScore;
			if (sumRank != 0)
				page.pageRank = page.pageRank / sumRank;
		}
	}

	public String toString() {
		String s = entity;

		if (pages.size() > 0) {
			String typeDescr = "";
			if (maxTypeScore != null)
				typeDescr = "{" + maxTypeScore.aType + " " + maxTypeScore.aScore + "}";

			s += " " + pages.get(0).uri + " " + typeDescr + " " + pages.get(0).luceneScore + " "
					+ pages.get(0).cosineSimilarityScore + " " + pages.get(0).getPkbScore();
		}
		return s;
	}
}
