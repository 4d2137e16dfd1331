/*
 * Holds the panel category key strings that the panel category and the panel app share; the class
 * cannot be instantiated.
 */
package com.accenture.jamaica.usermanagment.constants;

/**
 * UserManagmentPanelCategoryKeys
 *
 * @category Panel Category
 * @package com.accenture.jamaica.usermanagment.constants
 */
public final class UserManagmentPanelCategoryKeys {

    public static final String CONTROL_PANEL_CATEGORY = "Management";
    public static final String CONTROL_PANEL_LABEL = "Management";

    /**
     * UserManagmentPanelCategoryKeys
     * 
     * Constructor.
     */
    private UserManagmentPanelCategoryKeys() {
        // Throwing here also blocks instantiation through reflection.
        throw new IllegalStateException("Utility class");
    }

}
