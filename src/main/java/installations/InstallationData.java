/*
 * Immutable record of one stored installation: the constructor sets all seven fields once, and
 * nothing changes them afterwards. status is a plain int that the constructor stores without any
 * range check. The two long fields are stored exactly as given.
 */
package installations;

/**
 * The Firebase installation kept on the device (the Firebase installations SDK's
 * PersistedInstallationEntry): its id, registration status (an enums.RegistrationStatus value),
 * tokens with their lifetime, and the last registration error.
 */
public final class InstallationData {
    public final String fid;
    public final int status;
    public final String authToken;
    public final String refreshToken;
    public final long expiresInSecs;
    public final long tokenCreationEpochInSecs;
    public final String fisError;

    public InstallationData(String fid, int status, String authToken, String refreshToken, long expiresInSecs,
            long tokenCreationEpochInSecs, String fisError) {
        this.fid = fid;
        this.status = status;
        this.authToken = authToken;
        this.refreshToken = refreshToken;
        this.expiresInSecs = expiresInSecs;
        this.tokenCreationEpochInSecs = tokenCreationEpochInSecs;
        this.fisError = fisError;
    }
}
