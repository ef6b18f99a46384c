package com.bravavik.avivasaacente.helper;

import androidx.core.content.FileProvider;

/**
 * Subclasses FileProvider without adding any members or behavior.
 */
public class GenericFileProvider extends FileProvider {
}
