/*
 * Gson maps each mutation record in the JSON asset onto this object, matching keys through
 * SerializedName. Every field is a String, the start and end positions included. TinderCard reads
 * the fields to fill a card and uses the class to judge swipes.
 */
package oxford.ovca.ahmedlab.MutSwipe;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Mutation {

    @SerializedName("Sequence_Id")
    @Expose
    private String sequenceID;
    /**
     * Image address that Glide loads into the card.
     */
    @SerializedName("URL")
    @Expose
    private String mutationUrl;
    /**
     * The value "Bad" makes swiping out the correct move in TinderCard; any other value makes
     * swiping in correct.
     */
    @SerializedName("Class")
    @Expose
    private String mutationClass;
    @SerializedName("Chromosome")
    @Expose
    private String chromosome;
    /**
     * Kept as text; the card shows it with End joined by " - ".
     */
    @SerializedName("Start")
    @Expose
    private String mutationStart;
    @SerializedName("End")
    @Expose
    private String mutationEnd;


    public String getChromosome() {
        return chromosome;
    }

    public void setChromosome(String chromosome) {
        this.chromosome = chromosome;
    }

    public String getSequence_Id() {
        return sequenceID;
    }

    public void setSequence_Id(String sequenceID) {
        this.sequenceID = sequenceID;
    }

    public String getmutationUrl() {
        return mutationUrl;
    }

    public void setmutationUrl(String url) {
        this.mutationUrl = url;
    }

    public String getmutationStart() {
        return mutationStart;
    }

    public void setmutationStart(String start) {
        this.mutationStart = start;
    }

    public String getMutationClass() {
        return mutationClass;
    }

    public void setMutationClass(String mutationClass) {
        this.mutationClass = mutationClass;
    }

    public String getmutationEnd() {
        return mutationEnd;
    }

    public void setmutationEnd(String mutationEnd) {
        this.mutationEnd = mutationEnd;
    }

}
