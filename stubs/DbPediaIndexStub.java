/*
 * Stand-in for the DBpedia index, which is built outside this project. Reads a tab-separated
 * pages file (URI, Label, Mbt, Abstract, REDIRECT, CATEGORIES, Rank, with a header line) and
 * writes a Lucene 4.10.4 index of it into a folder. Label and Abstract are tokenized and
 * lower-cased by StandardAnalyzer; the other fields are stored as they are.
 *
 * Usage: DbPediaIndexStub pages.tsv indexFolder
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.document.StringField;
import org.apache.lucene.document.TextField;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.IndexWriterConfig;
import org.apache.lucene.store.SimpleFSDirectory;
import org.apache.lucene.util.Version;

public class DbPediaIndexStub {

	public static void main(String[] args) throws Exception
	{
		IndexWriterConfig config = new IndexWriterConfig(Version.LATEST, new StandardAnalyzer());
		config.setOpenMode(IndexWriterConfig.OpenMode.CREATE);
		IndexWriter writer = new IndexWriter(new SimpleFSDirectory(new File(args[1])), config);
		BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(args[0]), "UTF-8"));
		String[] names = br.readLine().split("\t");
		String line;
		while ((line = br.readLine()) != null)
		{
			if (line.trim().equals(""))
				continue;
			String[] values = line.split("\t", -1);
			Document doc = new Document();
			for (int i = 0; i < names.length; i++)
			{
				if (names[i].equals("Label") || names[i].equals("Abstract"))
					doc.add(new TextField(names[i], values[i], Field.Store.YES));
				else
					doc.add(new StringField(names[i], values[i], Field.Store.YES));
			}
			writer.addDocument(doc);
		}
		br.close();
		writer.close();
	}
}
