package service;

/** Marks a client whose service request carries the extra flag. */
public interface ExtendedClient {
}
