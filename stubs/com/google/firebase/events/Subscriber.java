// Stand-in for Firebase's Subscriber interface (see com.google.firebase.inject.Provider): zzf only
// registers the event bus under it.
package com.google.firebase.events;

public interface Subscriber {
}
