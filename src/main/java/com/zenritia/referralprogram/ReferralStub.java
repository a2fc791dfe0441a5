package com.zenritia.referralprogram;

//Stub for referral program
class ReferralStub {
}
