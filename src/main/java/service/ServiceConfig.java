package service;

/** The configuration a service instance is built with. */
public class ServiceConfig {
}
