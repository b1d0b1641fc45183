package com.youku.passport.family;

import java.util.ArrayList;

/**
 * The user's family members, as the relation page shows them.
 */
public class RelationList {
    public String nickname;
    public ArrayList<Relation> relations;
    public ArrayList<Relation> unauthorizedRelations;
    public ArrayList<Relation> unboundRelations;
    public boolean showAuthPage;
    public String faqAuth;
    public String faqBind;
}
