/*
 * getGroups returns the field as the JSON reader set it, or null if it was never set.
 */
package dorrotec.whatscanforwhats.models;

import java.util.List;

/**
 * The bundled groups.json as Gson reads it: a "groups" array.
 */
public class Data {

    private List<Group> groups;

    public List<Group> getGroups() {
        return groups;
    }
}
