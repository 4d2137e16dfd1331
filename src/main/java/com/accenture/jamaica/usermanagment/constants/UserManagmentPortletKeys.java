/*
 * Holds the portlet name and display-name constants; the class cannot be instantiated.
 */
package com.accenture.jamaica.usermanagment.constants;

/**
 * UserManagmentPortletKeys
 *
 *
 * @category Configuration
 * @package com.accenture.jamaica.usermanagment.constants
 */
public final class UserManagmentPortletKeys {

    /**
     * This value serves as the portlet's javax.portlet.name, as the panel app's portlet id and as
     * its reference filter, so all three must stay identical.
     */
    public static final String USERMANAGMENT = "com_accenture_jamaica_userManagment_UserManagmentPortlet";
    public static final String DISPLAY_NAME = "User Management";
	/**
	 * UserManagmentPortletKeys
	 * 
	 * Constructor.
	 */
	private UserManagmentPortletKeys() {
		throw new IllegalStateException("Utility class");
	}

}
