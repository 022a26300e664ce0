/*
 * An empty model class with no fields or methods.
 */
package com.example.homesouq.Models;

public class Nexmodel {
}
