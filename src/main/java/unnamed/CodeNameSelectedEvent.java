/*
 * Immutable holder of one CodeName: the getter returns the reference the constructor stored, and
 * null is not checked.
 */
package unnamed;

import com.zalvatra.onepassword.db.CodeName;

/**
 * Posted on the EventBus when a code name is picked from the quick-code list.
 */
public class CodeNameSelectedEvent {
    private final CodeName codeName;

    public CodeNameSelectedEvent(CodeName codeName) {
        this.codeName = codeName;
    }

    public CodeName getCodeName() {
        return codeName;
    }
}
