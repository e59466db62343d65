package app.sdk.callback;

/** The outcome of a channel call (login, share, invite, user info), handed to a ResultCallback. */
public class Result {
}
