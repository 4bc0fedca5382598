package com.lordaria.client.data;

public class InvitationLetterStore {
}
