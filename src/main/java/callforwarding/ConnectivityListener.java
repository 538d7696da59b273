package callforwarding;

public interface ConnectivityListener
{
    void onConnectivityChanged(boolean connected);
}
