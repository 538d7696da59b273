/*
 * Reacts to a failed breadcrumb registration by logging one fixed message through the shared
 * logger; the event's contents are not used.
 */
package app.breadcrumbs;

import logging.AppLogger;

public class LoggingBreadcrumbRegistrationListener implements BreadcrumbRegistrationListener {
    @Override
    public void onRegistrationFailed(BreadcrumbEvent event) {
        AppLogger.getInstance().log("Could not register handler for breadcrumbs events.");
    }
}
