/*
 * Callback run when registering a handler for breadcrumb events fails.
 */
package app.breadcrumbs;

public interface BreadcrumbRegistrationListener {
    void onRegistrationFailed(BreadcrumbEvent event);
}
