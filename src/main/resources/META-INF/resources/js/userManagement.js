/* Included in every page of the User Management portlet; its screens need no script yet. */
