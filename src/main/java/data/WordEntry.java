package data;

/**
 * One row of a word list: its id, its favourite flag (1 for a favourite), the word and its HTML
 * definition.
 */
public final class WordEntry {
    public Integer id;
    public Integer favourite;
    public String word;
    public String definition;

    public WordEntry(Integer id, Integer favourite, String word, String definition) {
        this.id = id;
        this.favourite = favourite;
        this.word = word;
        this.definition = definition;
    }
}
