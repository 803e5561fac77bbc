/*
 * Has getters only; nothing here assigns the fields, so they hold what the JSON reader set, else
 * null.
 */
package dorrotec.whatscanforwhats.models;

/**
 * One group of groups.json: its name and its invite link.
 */
public class Group {

    private String groupName;
    private String groupLink;

    public String getGroupName() {
        return groupName;
    }

    public String getGroupLink() {
        return groupLink;
    }
}
