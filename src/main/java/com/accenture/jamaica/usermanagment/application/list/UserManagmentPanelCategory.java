/*
 * Defines the panel category that UserManagmentPanelApp lists itself under. The category sits in
 * site administration at order 100, reports CONTROL_PANEL_CATEGORY as its key, and takes its
 * display label from the module's content.Language bundle for the requested locale.
 */
package com.accenture.jamaica.usermanagment.application.list;

import com.accenture.jamaica.usermanagment.constants.UserManagmentPanelCategoryKeys;
import com.liferay.application.list.BasePanelCategory;
import com.liferay.application.list.PanelCategory;
import com.liferay.application.list.constants.PanelCategoryKeys;
import com.liferay.portal.kernel.language.LanguageUtil;
import com.liferay.portal.kernel.util.ResourceBundleUtil;

import java.util.Locale;
import java.util.ResourceBundle;

import org.osgi.service.component.annotations.Component;

@Component(immediate = true, service = PanelCategory.class, property = {
    "panel.category.key=" + PanelCategoryKeys.SITE_ADMINISTRATION,
    "panel.category.order:Integer=100"
})
public class UserManagmentPanelCategory  extends BasePanelCategory {

	@Override
	public String getKey() {
		// This must equal the panel.category.key that UserManagmentPanelApp declares, or the app
		// is not shown under this category.
		return UserManagmentPanelCategoryKeys.CONTROL_PANEL_CATEGORY;
	}
	
	@Override
	public String getLabel(Locale locale) {
		// Returns a simple String from the resource bundle content/Language.properties
		ResourceBundle resourceBundle = ResourceBundleUtil.getBundle("content.Language", locale, getClass());
		return LanguageUtil.get(resourceBundle, "category.management");
	}
}
