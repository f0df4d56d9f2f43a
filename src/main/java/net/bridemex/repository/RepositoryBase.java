/*
 * Declares an empty abstract class, which can be instantiated only through subclasses.
 */
package net.bridemex.repository;

public abstract class RepositoryBase
    {
        
    } // RepositoryBase
