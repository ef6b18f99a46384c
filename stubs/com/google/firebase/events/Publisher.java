// Stand-in for Firebase's Publisher interface (see com.google.firebase.inject.Provider): zzf only
// registers the event bus under it.
package com.google.firebase.events;

public interface Publisher {
}
