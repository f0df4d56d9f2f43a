package net.bridemex.repository;

/**
 * Only one instance ever exists, reached through getInstance; the private constructor blocks any
 * other creation.
 */
public class DataRepository
    {
        
        private DataRepository()
            { } // Cannot instantiate singleton.
        
        public static final DataRepository getInstance()
            { return DataRepositoryHolder.getSingleton(); }
            
        
        // Holder class: the singleton is created when the holder is first loaded.
        private static class DataRepositoryHolder
            {
                /**
                 * Built by the JVM class initializer on first holder access, so creation is lazy
                 * and thread-safe without locking.
                 */
                private static final DataRepository singleton =
                 new DataRepository();
                
                static DataRepository getSingleton()
                    { return singleton; }
            } // DataRepositoryHolder
        
    } // DataRepository
