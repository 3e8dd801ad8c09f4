// Stand-in for the persistence framework: a read-only view of the store.
package com.adventnet.persistence;

public interface ReadOnlyPersistence {
}
