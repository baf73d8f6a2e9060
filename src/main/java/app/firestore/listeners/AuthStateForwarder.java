package app.firestore.listeners;

import callbacks.AuthCallbackChannel;
import callbacks.AuthCallbackHolder;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

/**
 * FirebaseAuth.AuthStateListener adapter that forwards the current user of
 * every `onAuthStateChanged` event to the held callback.
 */
public final class AuthStateForwarder implements FirebaseAuth.AuthStateListener {
    public final AuthCallbackHolder handler;

    public AuthStateForwarder(AuthCallbackHolder handler) {
        this.handler = handler;
    }
    @Override
    public final void onAuthStateChanged(FirebaseAuth firebaseAuth) {
        // Null when no user is signed in and passed on as is; the handler must also be an
        // AuthCallbackChannel or the cast throws.
        FirebaseUser user = firebaseAuth.getCurrentUser();
        ((AuthCallbackChannel) handler).deliver(user);
    }
}
