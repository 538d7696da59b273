/*
 * Callback that receives the new connectivity state whenever it flips.
 */
package callforwarding;

public interface ConnectivityListener
{
    void onConnectionChanged(boolean connected);
}
