/*
 * Registers the user management portlet as a Liferay panel app at order 100, inside the panel
 * category keyed by UserManagmentPanelCategoryKeys.CONTROL_PANEL_CATEGORY. getPortletId and the
 * injected portlet both use UserManagmentPortletKeys.USERMANAGMENT, which keeps the menu entry
 * tied to that portlet.
 */
package com.accenture.jamaica.usermanagment.application.list;

import com.accenture.jamaica.usermanagment.constants.UserManagmentPanelCategoryKeys;
import com.accenture.jamaica.usermanagment.constants.UserManagmentPortletKeys;
import com.liferay.application.list.BasePanelApp;
import com.liferay.application.list.PanelApp;
import com.liferay.portal.kernel.model.Portlet;

import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Reference;

@Component(immediate = true,
	property = { "panel.app.order:Integer=100", "panel.category.key=" + UserManagmentPanelCategoryKeys.CONTROL_PANEL_CATEGORY },
	service = PanelApp.class)
public class UserManagmentPanelApp extends BasePanelApp{
	
	@Override
	public String getPortletId() {
		return UserManagmentPortletKeys.USERMANAGMENT;
	}

	// OSGi injects only the portlet whose javax.portlet.name equals that key; unbind "-" declares
	// that there is no unbind method.
	@Override
	@Reference(
		target = "(javax.portlet.name=" + UserManagmentPortletKeys.USERMANAGMENT + ")",
		unbind = "-"
	)
	public void setPortlet(Portlet portlet) {
		super.setPortlet(portlet);
	}

}
