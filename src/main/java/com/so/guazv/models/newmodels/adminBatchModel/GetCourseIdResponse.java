/*
 * An empty class: no fields, no methods, no state held.
 */
package com.so.guazv.models.newmodels.adminBatchModel;

public class GetCourseIdResponse {
}
