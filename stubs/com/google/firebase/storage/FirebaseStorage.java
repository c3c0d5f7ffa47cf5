// Stand-in for Firebase Storage (com.google.firebase:firebase-storage, not served here): there is
// no Firebase project or server here, so every download fails (see StorageReference).
package com.google.firebase.storage;

public final class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    private FirebaseStorage() {
    }

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReference(String location) {
        return new StorageReference(location);
    }
}
