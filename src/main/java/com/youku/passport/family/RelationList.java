package com.youku.passport.family;

import java.util.List;

/**
 * The user's family members, as the relation page shows them.
 */
public class RelationList {
    public String nickname;
    public List<Relation> relations;
    public List<Relation> unauthorizedRelations;
    public List<Relation> unboundRelations;
    public boolean showAuthPage;
    public String faqAuth;
    public String faqBind;
}
