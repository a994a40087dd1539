package com.jalvivo.mastertocaboca.model;

/**
 * Common type for all steps.
 */
public interface AbstractStep {
}
